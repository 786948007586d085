// The view accessors of layout login_init, in the form the retired Kotlin Android Extensions
// plugin generated them: each finds its view by id.
@file:JvmName("LoginInitViews")
package kotlinx.android.synthetic.main.login_init

import com.zalrafen.beniq.R

val android.app.Activity.loginButton: android.widget.Button get() = findViewById(R.id.loginButton)
val android.app.Activity.anonLoginButton: android.widget.Button get() = findViewById(R.id.anonLoginButton)
val android.app.Activity.employerKey: android.widget.EditText get() = findViewById(R.id.employerKey)
val android.app.Activity.progressView: android.view.View get() = findViewById(R.id.progressView)
