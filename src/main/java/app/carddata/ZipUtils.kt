/*
 * Extracts a zip archive into a folder, by default a sibling named after the archive. Each entry
 * is mapped to a target path, entries landing outside the folder are dropped, parent folders are
 * created, and file entries are streamed over.
 */
package app.carddata

import java.io.File
import java.util.zip.ZipFile

fun File.unzip(outputFolder: File?) {
    val zipFile = this
    // Example: /data/cards.zip with a null folder extracts into /data/cards.
    val outputDir = outputFolder ?: File(zipFile.parentFile.absolutePath + File.separator + zipFile.nameWithoutExtension)

    if (!outputDir.exists()) outputDir.mkdirs()

    ZipFile(zipFile).use { zip ->
        zip.entries().asSequence()
            .map { ZipIO(it, File(outputDir.absolutePath + File.separator + it.name)) }
            // Skip entries whose path would end up outside the output folder
            .filter { it.output.canonicalPath.startsWith(outputDir.canonicalPath + File.separator) }
            .map {
                // Runs for directory entries too, before they are filtered out, so their parent
                // folders are still created.
                it.output.parentFile?.let { file ->
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                }
                it
            }
            .filter { !it.entry.isDirectory }
            .forEach { (entry, output) ->
                zip.getInputStream(entry).use { input ->
                    output.outputStream().use { with(it) { input.copyTo(it) } }
                }
            }
    }
}
