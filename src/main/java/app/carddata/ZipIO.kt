/*
 * Pairs a zip entry with the file it extracts to.
 */
package app.carddata

import java.io.File
import java.util.zip.ZipEntry

data class ZipIO(val entry: ZipEntry, val output: File)
