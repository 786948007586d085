/*
 * Unlike BaseViewControllerActivity, no retained fragment keeps the presenter: onCreate makes a
 * new one through createPresenter each time, so a recreated fragment starts fresh. The layout from
 * getContentLayoutId is inflated without attaching it to the container.
 */
package com.zalrafen.beniq.session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment of a signed-in user that is the view of a presenter, attached while the fragment is
 * resumed. When the session ends its activity goes back to sign-in.
 */
abstract class BaseSessionViewControllerFragment<P : BaseSessionPresenter<*>> : Fragment(), BaseSessionViewController {

    private var sessionPresenter: P? = null

    @LayoutRes
    abstract fun getContentLayoutId(): Int

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionPresenter = createPresenter() as P
        onCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getContentLayoutId(), container, false)

    /**
     * isRecreated is always passed as false, so presenters of these fragments cannot tell a
     * recreated fragment from a new one; the cast lets this fragment stand as the presenter's view
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResume() {
        super.onResume()
        (getPresenter() as BaseSessionPresenter<BaseSessionViewController>).attach(this, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPause() {
        (getPresenter() as BaseSessionPresenter<BaseSessionViewController>).onDetach(this)
        super.onPause()
    }

    /**
     * Throws NullPointerException if called before onCreate has set the presenter.
     */
    override fun getPresenter(): P = sessionPresenter!!

    override fun onCreated() {}

    /**
     * requireView throws IllegalStateException before onCreateView has returned a view.
     */
    fun <T : View> requireViewById(@IdRes viewId: Int): T = requireView().findViewById(viewId)

    override fun startLoginScreen() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            startActivity(loginScreenIntent(it))
            it.finish()
        }
    }
}
