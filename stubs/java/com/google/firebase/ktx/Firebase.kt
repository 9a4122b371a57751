// Stand-in for Firebase common KTX: the receiver object of the Firebase.* extensions.
package com.google.firebase.ktx

object Firebase
