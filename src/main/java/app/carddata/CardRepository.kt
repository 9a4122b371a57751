/*
 * Loads the card catalogue and its translation tables from the Firebase Realtime Database tree
 * under release/release4, saves it as JSON in the app's files directory, and serves it to the rest
 * of the app through RxJava streams. The usual order is this: observeHasDatabase downloads the
 * whole tree and writes full_database.txt; loadCachedDatabase parses that file; setDatabase stores
 * the result in cachedDatabase and pushes it into a BehaviorSubject that observeDatabase exposes.
 * The translate methods look up a text's hash in the cached "onesky" map, then the "bot" map, and
 * fall back to the original text. Comments, rules and imported translation tables are read and
 * written straight against other database nodes.
 */
package app.carddata

import comments.Comment
import app.storage.FileDownloader
import app.util.hashString
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.quanovo.boicompanion.Application
import com.quanovo.boicompanion.objects.BonusSoulCard
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.objects.CardDatabase
import com.quanovo.boicompanion.objects.CharacterCard
import com.quanovo.boicompanion.objects.Effect
import com.quanovo.boicompanion.objects.LootCard
import com.quanovo.boicompanion.objects.MonsterCard
import com.quanovo.boicompanion.objects.StartingItemCard
import com.quanovo.boicompanion.objects.TreasureCard
import com.quanovo.boicompanion.ui.CardDeserializer
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object CardRepository {

    /**
     * In-memory copy that the translation and progress methods read; it stays null until
     * setDatabase or loadCachedDatabase runs.
     */
    private var cachedDatabase: CardDatabase? = null

    /**
     * A BehaviorSubject replays the latest database to each new subscriber, so screens that
     * subscribe late still get the current catalogue.
     */
    private val databaseSubject = BehaviorSubject.create<CardDatabase>()
    private var databaseObservable: Observable<CardDatabase> = databaseSubject

    /**
     * Evaluated when the object first initialises, so the Application instance must already exist
     * or the !! throws.
     */
    private val filesDirectory = Application.getInstance()!!.filesDir
    private const val fullDatabaseFileName = "full_database.txt"
    private const val cardsDatabaseFileName = "cards_database.txt"
    private const val translationsFileName = "translations_database.txt"
    private val gsonBuilder = GsonBuilder()
        .registerTypeAdapter(Card::class.java, CardDeserializer())

    private val gson = gsonBuilder.create()

    /**
     * This must be declared before the references below, because Kotlin runs property initialisers
     * top to bottom. If it came later, its null initialiser would run after getDatabaseInstance
     * had set it, and the next call would create the instance and set persistence again.
     */
    private var firebaseInstance: FirebaseDatabase? = null
    private val fullDatabaseReference = getDatabaseInstance().reference
        .child("release")
        .child("release4")
    private val cardsReference = fullDatabaseReference.child("cards")
    private val lastUpdateReference = fullDatabaseReference.child("lastUpdate")
    private val oneSkyTranslationsReference = fullDatabaseReference.child("translations/onesky")
    private val botTranslationsReference = fullDatabaseReference.child("translations/bot")
    private val rulesReference = fullDatabaseReference.child("rules/test")

    private val commentsReference = getDatabaseInstance().reference.child("comments")

    private val importedTranslationsReference = getDatabaseInstance().reference.child("imported_translations")

    init {
        Timber.d("uepa")
    }

    /**
     * Offline mode switches getCardImage to images unpacked by downloadExportedZip instead of
     * Firebase Storage.
     */
    fun isOfflineMode(): Boolean {
        return PrefsHolder.prefs.getBoolean(PreferenceKey.OFFLINE_MODE.key, false)
    }

    /**
     * Returns the share of effects that have a "onesky" translation for the language, as a
     * percentage from 0 to 100. For example, 150 translated entries out of 200 effects gives 75.
     * When both counts are 0, the division gives NaN and the method returns 0. When entries exist
     * but effectCount is 0, the division gives Infinity, which roundToInt turns into
     * Int.MAX_VALUE, so the method returns 100. It needs a cached database with a "onesky" map, or
     * the !! throws.
     */
    fun getTranslationProgress(language: String): Int {
        Timber.d("total: ${cachedDatabase?.effectsSize}")
        val translatedCount = cachedDatabase?.translations?.get("onesky")!![language]?.size ?: 0
        val effectCount = cachedDatabase?.effectsSize?.toInt() ?: 0
        val percentage = translatedCount.toFloat() / effectCount * 100
        if (percentage.isNaN()) return 0
        return  if (percentage.roundToInt() <= 100) percentage.roundToInt() else 100

    }

    /**
     * Passing null clears the cache but emits nothing, so subscribers keep the last database they
     * received.
     */
    fun setDatabase(value: CardDatabase?) {
        cachedDatabase = value
        if (value != null) {
            this.databaseSubject.onNext(value)
        }
    }

    /**
     * The return type differs by mode: offline it is a File, or null when that card's image was
     * not unpacked; online it is a Firebase Storage reference. Callers must handle both types.
     */
    fun getCardImage(cardId: String): Any? {
        val path = "cards/${cardId}.webp"
        return if (isOfflineMode()) {
            val exportedImage = File(filesDirectory, path)
            if (exportedImage.exists()) exportedImage else null
        } else {
            FirebaseStorage.getInstance().reference.child(path)
        }
    }

    fun getLanguage(): String {
        return PrefsHolder.prefs.getString(PreferenceKey.LANGUAGE_SELECTED.key, "")!!
    }

    /**
     * Despite the name, this reads lastUpdate from the locally saved full_database.txt, not from
     * the server. It throws if the file is missing or has no lastUpdate field.
     */
    fun getRemoteLastUpdate(): Int {

        return readFullDatabaseJson().get("lastUpdate").asInt

    }

    /**
     * A blank (not yet chosen) language or "en" counts as untranslated, and the translate methods
     * then return the English text unchanged.
     */
    fun isTranslatedLanguage(): Boolean {
        return getLanguage().isNotBlank() && getLanguage() != "en"
    }

    fun getFilesDirectory(): File {
        return filesDirectory
    }

    fun getFullDatabaseFileName(): String {
        return fullDatabaseFileName
    }

    fun getGoldBoxHidden(): Boolean {
        return PrefsHolder.prefs.getBoolean(PreferenceKey.HIDE_GOLD_BOX.key, false)
    }

    fun getPlusBoxHidden(): Boolean {
        return PrefsHolder.prefs.getBoolean(PreferenceKey.HIDE_PLUS_BOX.key, false)
    }

    /**
     * This checks only that the file exists, not that it parses.
     */
    fun hasCachedDatabase(): Boolean {
        return File(filesDirectory, fullDatabaseFileName).exists()
    }

    fun loadCachedDatabase() {
        // The file is read back with the gson that holds CardDeserializer, so each stored card
        // becomes its concrete Card subclass again.
        setDatabase(gson.fromJson(readFullDatabaseJsonFile(), CardDatabase::class.java))
        Timber.d("")
    }

    /**
     * Only the file is removed; cachedDatabase and the last value in databaseSubject stay in
     * memory.
     */
    fun deleteCachedDatabase() {
        File(filesDirectory, fullDatabaseFileName).delete()
    }

    /**
     * Writes to cards_database.txt, a different file from the full_database.txt that
     * hasCachedDatabase and loadCachedDatabase use.
     */
    fun writeCardDatabase(cardDatabase: CardDatabase) {
        val jsonDatabase = Gson().toJson(cardDatabase)
        File(filesDirectory, cardsDatabaseFileName).printWriter().use { out ->
            out.println(jsonDatabase)
        }
    }

    /**
     * Creates the instance lazily and turns off disk persistence. Firebase only accepts
     * setPersistenceEnabled before the instance is used for anything else, so every caller goes
     * through this method.
     */
    fun getDatabaseInstance(): FirebaseDatabase {
        if (firebaseInstance != null) return firebaseInstance!!
        firebaseInstance = FirebaseDatabase.getInstance()
        firebaseInstance!!.setPersistenceEnabled(false)
        return firebaseInstance!!
    }

    fun getFullDatabaseReference(): DatabaseReference = fullDatabaseReference

    fun getGson(): Gson  = gson

    fun getRemoteImportedTranslationsReference(): DatabaseReference = importedTranslationsReference


    private fun translateText(text: String): Pair<String, Boolean> {
        // the flag stays true unless a OneSky translation was found
        var translated = true
        // Translation maps are keyed by the string form of the source text's hash, so the English
        // text itself is never stored as a key.
        val hashedString = text.hashString().toString()
        var newText = getDatabase()?.translations?.get("onesky")!![getLanguage()]?.get(hashedString)
        if (newText.isNullOrBlank()) {
            newText = getDatabase()?.translations?.get("bot")!![getLanguage()]?.get(hashedString)
            if (newText.isNullOrBlank()) {
                newText = text
            }
        } else {
            translated = false
        }
        return Pair(newText, translated)

    }


    private fun translateEffect(effect: Effect): Observable<Effect> {
        // The translated text is written into a copy, so the Effect passed in keeps its original
        // text.
        val effectCopy = effect.copy()
        return Observable.just(effectCopy)
            .map {
                val effectText = effectCopy.text
                val newText = translateText(effectText)
                effectCopy.text = newText.first
                effectCopy.translatedByBot = newText.second

                // The second text is looked up only when it is non-blank. translatedByBot ends up
                // as the OR of both lookups' flags.
                val effectText2 = effectCopy.text2
                if (effectText2 != null && effectText2.isNotBlank()) {
                    val newText2 = translateText(effectText2)
                    effectCopy.text2 = newText2.first
                    effectCopy.translatedByBot = effectCopy.translatedByBot || newText2.second
                }


                return@map effectCopy

            }

    }


    /**
     * Parses the whole file into a JSON tree and throws if the file is missing or is not a JSON
     * object.
     */
    private fun readFullDatabaseJson(): JsonObject {
        val file = File(filesDirectory, fullDatabaseFileName)
        return JsonParser().parse(file.readText()).asJsonObject
    }

    private fun readFullDatabaseJsonFile(): JsonObject {

        val file = File(filesDirectory, fullDatabaseFileName)
        return JsonParser().parse(file.readText()).asJsonObject
    }

    /**
     * Downloads exported.zip from Storage and unpacks it into the cards/ folder, which
     * getCardImage reads in offline mode. The Single emits true only after unzipping finishes, and
     * any download error passes through unchanged.
     */
    fun downloadExportedZip(): Single<Boolean> {
        File(filesDirectory, "cards/").mkdirs()
        val destinationFile = File(filesDirectory, "exported.zip")
        val dbReference = FirebaseStorage.getInstance().reference.child("exported.zip")
        return FileDownloader.download(dbReference, File(filesDirectory, "exported.zip"))
            .map {
                destinationFile.unzip(File(getFilesDirectory(), "cards/"))
                return@map true
            }
    }

    /**
     * Turns the snapshot of the whole release4 node into a CardDatabase and writes it as JSON to
     * full_database.txt. Nothing is kept in memory.
     */
    private object DatabaseDownloader {
        fun buildAndWriteDatabase(snapshot: DataSnapshot) {
            val boosterPacks = ArrayList<Card>()
            val characters  = ArrayList<Card>()
            val loot = ArrayList<Card>()
            val monsters = ArrayList<Card>()
            val startingItems = ArrayList<Card>()
            val treasure = ArrayList<Card>()
            // Cards sit two levels deep: cards/<booster>/<cardId>.
            for (booster in snapshot.child("cards").children) {

                for (card in booster.children) {
                    val map = card.value as HashMap<String, String>
                    // Cards without a box field default to "base", so the box filters always have
                    // a value to compare.
                    if (!map.containsKey("box")) {
                        map["box"] = "base"
                    }
                    // The node key becomes the card id, because the card body does not contain it.
                    map["id"] = card.key as String
                    // The node is serialised back to JSON so that CardDeserializer, registered for
                    // Card, can choose the subclass. Any result that matches none of the six types
                    // is dropped.
                    val json = Gson().toJson(map)
                    val cardObject = getGson().fromJson(json, Card::class.java)

                    when (cardObject) {
                        is BonusSoulCard -> boosterPacks.add(cardObject)
                        is CharacterCard -> characters.add(cardObject)
                        is LootCard -> loot.add(cardObject)
                        is MonsterCard -> monsters.add(cardObject)
                        is StartingItemCard -> startingItems.add(cardObject)
                        is TreasureCard -> treasure.add(cardObject)
                        else -> {}
                    }
                }
            }


            // These casts assume that translations, lastUpdate and effectsSize all exist with
            // these shapes; a missing node gives null and the cast throws.
            val translations = snapshot.child("translations").value as HashMap<String, HashMap<String, HashMap<String, String>>>
            val lastUpdate = snapshot.child("lastUpdate").value as Long
            val effectsSize = snapshot.child("effectsSize").value as Long
            val database = CardDatabase(characters, startingItems, boosterPacks, monsters, loot, treasure, lastUpdate, effectsSize, translations)
            // A plain Gson is used for writing; reading back happens in loadCachedDatabase.
            val jsonDatabase = Gson().toJson(database)
            File(getFilesDirectory(), getFullDatabaseFileName()).printWriter().use { out ->
                out.println(jsonDatabase)
            }
        }
    }

    /**
     * Same card parsing as DatabaseDownloader, but the snapshot is the cards node itself, so its
     * children are the boosters. The result has lastUpdate and effectsSize set to 0 and an empty
     * translations map.
     */
    private object CardDatabaseParser {
        operator fun invoke(dataSnapshot: DataSnapshot): CardDatabase {
            val boosterPacks = ArrayList<Card>()
            val characters  = ArrayList<Card>()
            val loot = ArrayList<Card>()
            val monsters = ArrayList<Card>()
            val startingItems = ArrayList<Card>()
            val treasure = ArrayList<Card>()
            for (booster in dataSnapshot.children) {
                for (card in booster.children) {
                    val map = card.value as HashMap<String, String>
                    if (!map.containsKey("box")) {
                        map["box"] = "base"
                    }
                    map["id"] = card.key as String
                    val json = Gson().toJson(map)
                    val cardObject = getGson().fromJson(json, Card::class.java)

                    when (cardObject) {
                        is BonusSoulCard -> boosterPacks.add(cardObject)
                        is CharacterCard -> characters.add(cardObject)
                        is LootCard -> loot.add(cardObject)
                        is MonsterCard -> monsters.add(cardObject)
                        is StartingItemCard -> startingItems.add(cardObject)
                        is TreasureCard -> treasure.add(cardObject)
                        else -> {}
                    }

                }
            }
            return CardDatabase(characters, startingItems, boosterPacks, monsters, loot, treasure, 0L, 0L,
                HashMap<String, HashMap<String, HashMap<String, String>>>())
        }
    }

    /**
     * Every comment node must hold all five fields as strings; a missing field gives null and the
     * String cast throws.
     */
    private object CommentListParser {
        operator fun invoke(t: DataSnapshot): List<Comment> {
            val commentList = arrayListOf<Comment>()
            for (commentNode in t.children) {
                commentList.add(
                    Comment(
                        commentNode.child("username").value as String,
                        commentNode.child("message").value as String,
                        commentNode.child("time").value as String,
                        commentNode.child("photoUrl").value as String,
                        commentNode.child("userUID").value as String
                    )
                )
            }

            return commentList.toList()
        }
    }


    /**
     * Compares the server's lastUpdate with the one in the local file. It is true only when the
     * server value is strictly larger.
     */
    private object LastUpdateNewer {
        operator fun invoke(t: DataSnapshot): Boolean {
            return t.value as Long > getRemoteLastUpdate()
        }
    }

    private object HasDatabaseMapper {
        operator fun invoke(it: Unit): Boolean {
            return hasCachedDatabase()
        }
    }

    private object EffectTranslateMapper {
        operator fun invoke(effect: Effect): Observable<Effect> {
            return translateEffect(effect)
        }
    }


    /**
     * A comment_count node that does not exist counts as 0.
     */
    private object CommentCountValue {
        operator fun invoke(t: DataSnapshot): Long {
            return if (t.value == null) 0 else t.value as Long

        }
    }

    private object StringValue {
        operator fun invoke(t: DataSnapshot): String {
            return t.value as String
        }
    }

    /**
     * Turns any error into a single false value, so that a timeout or an unreadable local file
     * reads as "no update".
     */
    private object FalseOnError {
        operator fun invoke(e: Throwable): Observable<Boolean> {
            return Observable.just(false)
        }

    }

    /**
     * Reads every card's comments under the comments node in one request. The list is sorted by
     * time, newest first, and cut to limit entries; for example, 250 comments with the default
     * limit return the first 100.
     */
    fun observeComments(limit: Int = 100): Observable<List<Comment>> {
        return RxFirebaseDatabase.observeSingleValueEvent(commentsReference)
            .map { t ->
                val commentList = arrayListOf<Comment>()
                for (card in t.children) {
                    if (card.child("comments").exists()) {
                        for (commentNode in card.child("comments").children) {
                            // Each node value is passed through JSON so that Gson maps the node's
                            // fields onto Comment.
                            val comment = gson.fromJson(Gson().toJson(commentNode.value), Comment::class.java)
                            commentList.add(comment)
                            Timber.d("opa")
                        }
                    }
                }

                if (commentList.size > 1) commentList.sortWith { a, b -> compareValues(b.time, a.time) }

                return@map if (commentList.size > limit) commentList.subList(0, limit).toList() else commentList
            }
            .toObservable()
    }


    /**
     * Downloads the whole release4 tree, with a 30-second timeout scheduled on the main thread,
     * and writes it to full_database.txt. It then emits whether that file exists. It does not load
     * the database into memory, so loadCachedDatabase must follow.
     */
    fun observeHasDatabase(): Observable<Boolean> {
        cardsReference.keepSynced(false)
        return RxFirebaseDatabase.observeSingleValueEvent(fullDatabaseReference)
            .timeout(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .toObservable()
            .map { DatabaseDownloader.buildAndWriteDatabase(it) }
            .map { HasDatabaseMapper(it) }
    }

    /**
     * Reads only the cards node, with a 15-second timeout. The resulting database has no
     * translations and no update stamps.
     */
    fun observeFullDatabase(): Observable<CardDatabase> {
        cardsReference.keepSynced(false)
        return RxFirebaseDatabase.observeSingleValueEvent(cardsReference)
            .timeout(15, TimeUnit.SECONDS)
            .toObservable()
            .map { CardDatabaseParser(it) }
    }

    fun getDatabase(): CardDatabase? {
        return cachedDatabase
    }

    /**
     * Falls back to parsing full_database.txt when nothing is in memory, so that file must exist
     * if setDatabase has not run.
     */
    fun observeFilteredCardbase(): Observable<CardDatabase> {
        if (cachedDatabase == null) {
            loadCachedDatabase()
        }

        return Observable.just(cachedDatabase?.getFilteredCardbase())
    }

    fun observeDatabase(): Observable<CardDatabase> {
        return databaseObservable
    }

    /**
     * The card list of each database as it arrives.
     */
    fun observeCardDataSource(): Observable<List<Card>> {
        return observeDatabase().map { it.getCardList() }
    }

    fun observeCardComments(cardId: String): Observable<List<Comment>> {
        return RxFirebaseDatabase.observeSingleValueEvent(commentsReference.child(cardId).child("comments"))
            .map { CommentListParser(it) }
            .toObservable()

    }

    fun postComment(comment: Comment, cardId: String): Observable<List<Pair<String, String>>> {
        // The comment is stored under its time string, so two comments on the same card with the
        // same time overwrite each other.
        val commentsMap = hashMapOf(comment.time to comment)
        return RxFirebaseDatabase.updateChildren(commentsReference.child(cardId).child("comments"), commentsMap as Map<String, Any>).toObservable()

    }

    fun observeCommentCount(cardId: String): Observable<Long> {
        return RxFirebaseDatabase.observeSingleValueEvent(commentsReference.child(cardId).child("comment_count"))
            .map { CommentCountValue(it) }
            .toObservable()
    }

    fun observeRules(): Observable<String> {
        return RxFirebaseDatabase.observeSingleValueEvent(rulesReference)
            .map { StringValue(it) }
            .toObservable()

    }

    /**
     * Translates a card's extraInfo. The flag is set to true only when a "onesky" entry exists.
     * The text falls back to the "bot" entry and then to the English text. With an English
     * language, or when forceEnglish is true, it returns the English text with the flag set to
     * true.
     */
    fun translateCard(card: Card, forceEnglish: Boolean): Observable<Pair<String, Boolean>> {
        oneSkyTranslationsReference.keepSynced(false)
        val extraInfo = card.extraInfo ?: ""
        // The map steps below set this local variable, so the flag reflects the lookup made by
        // this subscription.
        var translated = false

        return if (isTranslatedLanguage() && !forceEnglish) {
            Observable.just(extraInfo)
                .map {
                    return@map getDatabase()?.translations?.get("onesky")!![getLanguage()]?.get(
                        extraInfo.hashString().toString()
                    ) ?: ""
                }
                .map {
                    if (it.isNotBlank()) {
                        translated = true
                        return@map it
                    } else {
                        return@map getDatabase()?.translations?.get("bot")!![getLanguage()]?.get(
                            extraInfo.hashString().toString()
                        ) ?: ""
                    }
                }
                .map {
                    if (it.isBlank()) {
                        return@map extraInfo
                    } else {
                        return@map it
                    }
                }
                .map {
                    return@map Pair(it, translated)
                }
        }

        else {
            Observable.just(Pair(extraInfo, true))
        }
    }

    /**
     * Each inner Observable from translateEffect emits at once, so the collected list keeps the
     * input order of the effects.
     */
    fun translateEffects(effects: List<Effect>, forceEnglish: Boolean): Observable<List<Effect>> {
        oneSkyTranslationsReference.keepSynced(false)
        return if (isTranslatedLanguage() && !forceEnglish) {
            Observable.fromIterable(effects)
                .flatMap { EffectTranslateMapper(it) }
                .toList()
                .toObservable()
        } else {
            Observable.just(effects)
        }

    }

    /**
     * Emits true only when the server reports a newer lastUpdate than the local file. A 10-second
     * timeout or any error yields false.
     */
    fun observeLastUpdateNewer(): Observable<Boolean> {
        return RxFirebaseDatabase.observeSingleValueEvent(lastUpdateReference)
            .timeout(10, TimeUnit.SECONDS)
            .map { LastUpdateNewer(it) }
            .toObservable()
            .onErrorResumeNext { e: Throwable -> FalseOnError(e) }
    }

    /**
     * Works like translateCard on the reward text, but also returns the English text with the flag
     * set to true when the card sets skipRewardTranslation.
     */
    fun translateMonsterReward(card: MonsterCard, forceEnglish: Boolean): Observable<Pair<String, Boolean>> {
        oneSkyTranslationsReference.keepSynced(false)
        val reward = card.reward ?: ""
        var translated = false

        return if (isTranslatedLanguage() && !forceEnglish && !card.skipRewardTranslation) {
            Observable.just(reward)
                .map {
                    return@map getDatabase()?.translations?.get("onesky")!![getLanguage()]?.get(
                        reward.hashString().toString()
                    ) ?: ""
                }
                .map {
                    if (it.isNotBlank()) {
                        translated = true
                        return@map it
                    } else {
                        return@map getDatabase()?.translations?.get("bot")!![getLanguage()]?.get(
                            reward.hashString().toString()
                        ) ?: ""
                    }
                }
                .map {
                    if (it.isBlank()) {
                        return@map reward
                    } else {
                        return@map it
                    }
                }
                .map {
                    return@map Pair(it, translated)
                }
        }

        else {
            Observable.just(Pair(reward, true))
        }
    }

    /**
     * Cleans up the imported translation tables and uploads them under
     * imported_translations/final. The three maps are filled inside map and uploaded in
     * flatMapObservable, so uploading must come after parsing.
     */
    fun observeImportedTranslations(): Observable<Boolean> {
        val mappedOneSkyTranslations = hashMapOf<String, HashMap<String, String>>()
        val mappedBotTranslations = hashMapOf<String, HashMap<String, String>>()
        val mappedMissingTranslations = hashMapOf<String, HashMap<String, String>>()
        return RxFirebaseDatabase.observeSingleValueEvent(importedTranslationsReference)
            .map { t ->
                val enOneSkyTranslations = t.child("onesky").child("en-US").child("translation").value as HashMap<String, String>
                listOf("de", "es", "fr", "it", "pl", "pt", "ru", "nl").forEach { language ->
                    val oneSkyTranslations = t.child("onesky").child(language).child("translation").value as HashMap<String, String>? ?: hashMapOf()
                    val botTranslations = t.child("bot").child(language).value as HashMap<String, String>? ?: hashMapOf()
                    val missingTranslations = hashMapOf<String, String>()
                    // For each language, bot entries that also have a "onesky" entry are removed,
                    // and so are entries whose English source is missing or blank. Missing keys
                    // are English keys found in neither table. Example: English has keys a, b and
                    // c; "onesky" has a; bot has a, b and d. The bot table keeps only b, and c is
                    // marked missing.
                    oneSkyTranslations.forEach { (key, _) -> botTranslations.remove(key) }
                    // This loop walks a copy because it removes keys from botTranslations while
                    // iterating over it.
                    HashMap(botTranslations).forEach { (key, _) ->
                        if (enOneSkyTranslations[key].isNullOrBlank()) {
                            botTranslations.remove(key)
                        }
                    }

                    enOneSkyTranslations.forEach { (key, value) ->
                        if (!oneSkyTranslations.containsKey(key) && !botTranslations.containsKey(key)) {
                            missingTranslations[key] = value
                        }
                    }

                    mappedOneSkyTranslations[language] = oneSkyTranslations
                    mappedBotTranslations[language] = botTranslations
                    mappedMissingTranslations[language] = missingTranslations

                }
                return@map true
            }
            .flatMapObservable {
                val oneSkyUploadop = RxFirebaseDatabase.updateChildren(importedTranslationsReference.child("final").child("onesky"), mappedOneSkyTranslations as Map<String, Any>).toObservable<Boolean>()
                val botUploadop = RxFirebaseDatabase.updateChildren(importedTranslationsReference.child("final").child("bot"), mappedBotTranslations as Map<String, Any>).toObservable<Boolean>()
                val missingUploadop = RxFirebaseDatabase.updateChildren(importedTranslationsReference.child("final").child("missing"), mappedMissingTranslations as Map<String, Any>).toObservable<Boolean>()
                // The three uploads run at the same time, and an error from any one of them ends
                // the merged stream.
                return@flatMapObservable Observable.merge(oneSkyUploadop, botUploadop, missingUploadop)
            }
    }

}
