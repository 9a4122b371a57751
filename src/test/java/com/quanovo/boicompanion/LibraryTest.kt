/*
 * Unit checks for small helpers the app relies on: an index-keyed ArrayMap, a run-once task, zip
 * extraction into the files directory, supertypes of function classes, string hashing, and
 * parcelling of cards and the whole CardDatabase. Each test builds its own input; only the parcel
 * test loads the card database.
 */
package com.quanovo.boicompanion

import android.content.Intent
import android.os.Parcel
import app.base.SingleRunTask
import app.carddata.CardRepository
import app.carddata.unzip
import app.util.hashString
import builtins.functions.FunctionClassDescriptor
import builtins.functions.FunctionClassMemberDescriptor
import builtins.functions.FunctionClassSupertypes
import builtins.functions.FunctionKind
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.objects.CardDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import storage.StorageManager
import util.arraymap.ArrayMap
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LibraryTest : AppTest() {
    @Test
    fun arrayMapKeepsValuesByIndexInOrderAndGrows() {
        // Keys are int indexes written sparsely at 0, 5, 30 and 100; writing 5 again replaces
        // rather than adds, so count() is 4.
        val map = ArrayMap<String>()
        map[30] = "c"
        map[5] = "b"
        map[0] = "a"
        map[5] = "B"
        map[100] = "d"
        assertEquals(4, map.count())
        assertEquals("B", map[5])
        assertNull(map[1])
        // Reading far past the highest index yields null rather than throwing.
        assertNull(map[1000])
        // toList walks values in index order, not in insertion order.
        assertEquals(listOf("a", "B", "c", "d"), map.toList())
    }

    @Test
    fun singleRunTaskExecutesOnlyOnce() {
        var runs = 0
        // execute holds the work; run guards it so a second call does nothing and isStarted turns
        // true.
        val task = object : SingleRunTask() {
            override fun execute() { runs++ }
        }
        assertFalse(task.isStarted)
        task.run()
        task.run()
        assertEquals(1, runs)
        assertTrue(task.isStarted)
    }

    @Test
    fun unzipExtractsIntoTheFolderAndRefusesEntriesOutsideIt() {
        val folder = CardRepository.getFilesDirectory()
        val zip = File(folder, "cards.zip")
        // Writes a file entry, a directory entry and an entry whose path climbs out of the target
        // folder.
        ZipOutputStream(zip.outputStream()).use { out ->
            for (name in listOf("cards/a.webp", "empty/", "../outside.txt")) {
                out.putNextEntry(ZipEntry(name))
                if (!name.endsWith("/")) out.write(name.toByteArray())
                out.closeEntry()
            }
        }
        // Output goes to a cards subfolder of the files directory, so entry "cards/a.webp" lands
        // at cards/cards/a.webp; the directory entry is not created and the climbing entry is not
        // written beside the folder.
        zip.unzip(null)
        assertEquals("cards/a.webp", File(folder, "cards/cards/a.webp").readText())
        assertFalse(File(folder, "cards/empty").exists())
        assertFalse(File(folder, "outside.txt").exists())
    }

    @Test
    fun functionClassesGetTheirInvokeMember() {
        fun supertypes(kind: FunctionKind) =
            FunctionClassSupertypes(object : StorageManager {}, FunctionClassDescriptor(kind)).computeSupertypes()
        // Function and SuspendFunction each yield a single invoke member whose isSuspend matches
        // the kind; KFunction yields none.
        assertFalse((supertypes(FunctionKind.Function).single() as FunctionClassMemberDescriptor).isSuspend)
        assertTrue((supertypes(FunctionKind.SuspendFunction).single() as FunctionClassMemberDescriptor).isSuspend)
        assertTrue(supertypes(FunctionKind.KFunction).isEmpty())
    }

    @Test
    fun hashStringIsTheJavaStringHash() {
        // Covers an empty string, a short pair and effect texts with spaces and brackets.
        for (text in listOf("", "ab", "Gain 2 cents.", "Heal 2 [hlth] on a player of your choice."))
            assertEquals(text.hashCode(), text.hashString())
    }

    @Test
    fun everyCardTypeAndTheDatabaseSurviveAParcel() {
        loadDatabase()
        val database = CardRepository.getDatabase()!!
        // The card list and the CardDatabase go into one Intent so both pass through one parcel
        // round trip.
        val intent = Intent().putParcelableArrayListExtra("cards", ArrayList(database.getCardList())).putExtra("database", database)
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            // Rewinds so reading starts where writing began.
            parcel.setDataPosition(0)
            val copy = Intent.CREATOR.createFromParcel(parcel)
            // Extras are unmarshalled on first access, and the Card subclasses need the app class
            // loader to be found.
            copy.setExtrasClassLoader(Card::class.java.classLoader)
            assertEquals(database.getCardList(), copy.getParcelableArrayListExtra<Card>("cards"))
            assertEquals(database, copy.getParcelableExtra<CardDatabase>("database"))
            // Six distinct runtime classes show every card type was written and read back.
            assertEquals(6, database.getCardList().map { it.javaClass }.toSet().size)
        } finally {
            // Parcels come from a pool and are returned even when an assertion fails.
            parcel.recycle()
        }
    }
}
