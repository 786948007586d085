// The view accessors of layout view_contact, in the form the retired Kotlin Android Extensions
// plugin generated them: each finds its view by id.
@file:JvmName("ViewContactViewViews")
package kotlinx.android.synthetic.main.view_contact.view

import com.zalrafen.beniq.R

val android.view.View.icon: android.widget.ImageView get() = findViewById(R.id.icon)
val android.view.View.tv_contact_name: android.widget.TextView get() = findViewById(R.id.tv_contact_name)
val android.view.View.tv_email: android.widget.TextView get() = findViewById(R.id.tv_email)
val android.view.View.tv_phone: android.widget.TextView get() = findViewById(R.id.tv_phone)
val android.view.View.tv_website: android.widget.TextView get() = findViewById(R.id.tv_website)
