package com.zalrafen.beniq

import androidkeystore.AndroidKeyStore
import com.squareup.picasso.PicassoProvider
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import org.robolectric.Robolectric
import retrofit2.Retrofit

/**
 * The app as Robolectric hosts it, with the parts of a device that Robolectric lacks: the device
 * key store, the content providers that Android creates before the app, and Retrofit answering on
 * the main thread as it does on Android. Each test starts on a freshly installed app.
 */
class HostApp : App() {
    override fun onCreate() {
        AndroidKeyStore.install()
        SecuredPreferenceStore::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Retrofit.Builder()
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        super.onCreate()
    }
}
