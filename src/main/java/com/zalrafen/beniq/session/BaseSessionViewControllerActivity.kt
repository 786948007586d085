package com.zalrafen.beniq.session

import android.content.Context
import android.content.Intent
import com.zalrafen.beniq.base.BaseViewControllerActivity
import com.zalrafen.beniq.main.login.LoginInitActivity

/**
 * An activity of a signed-in user: when the session ends it goes back to sign-in.
 */
abstract class BaseSessionViewControllerActivity<P : BaseSessionPresenter<*>> : BaseViewControllerActivity<P>(),
    BaseSessionViewController {

    override fun startLoginScreen() {
        startActivity(loginScreenIntent(this))
        finish()
    }
}

/**
 * The sign-in screen with the back stack cleared.
 */
internal fun loginScreenIntent(context: Context): Intent =
    LoginInitActivity.createStartIntent(context)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
