package sdk

import android.app.Application
import com.bumptech.glide.Glide
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.google.firebase.storage.StorageReference
import java.io.InputStream

object SdkInitializer {

    /**
     * Lets Glide load card images straight from storage references (online mode).
     */
    fun initialize(application: Application) {
        Glide.get(application).registry
            .append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.Factory())
    }
}
