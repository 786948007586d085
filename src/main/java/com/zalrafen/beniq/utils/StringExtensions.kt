package com.zalrafen.beniq.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Replaces the braced place holders, such as "{name}", in order with the given values.
 *
 * @param values The ordered list of values to replace the place holders.
 */
fun String.replaceBraces(vararg values: String): String {
    // Placeholder names may contain only letters, digits and spaces, so "{first name}" matches but
    // "{first_name}" does not.
    val braces = "\\{[A-Z a-z0-9]+\\}".toRegex()
    var index = 0
    val sb = StringBuffer()
    val matcher = Pattern.compile(braces.pattern).matcher(this)
//TODO Add 'if' check before replacing to only replace braces when replacement is available
    while (matcher.find()) {
        // Values are used by position, not by name, so there must be at least as many values as
        // placeholders. quoteReplacement keeps "$" and "\" in values literal. For example, "Hi
        // {name}, {n} left" with ("A", "3") gives "Hi A, 3 left".
        matcher.appendReplacement(sb, Matcher.quoteReplacement(values[index]))
        index++
    }

    matcher.appendTail(sb)

    return sb.toString()
}

fun String.formatDateAsLabel(): String {
    var formattedDate = ""
    try {
        // Parsed in the device time zone. Input that does not parse gives "".
        val date = SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(this)
        formattedDate = SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.US).format(date)
    } catch (e: ParseException) {
        //do nothing. formatted date is ""
    }
    return formattedDate
}

@Suppress("DEPRECATION")
fun String.formatHtml(): Spanned {
    // FROM_HTML_MODE_LEGACY matches the behaviour of the older single-argument call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

fun String.formatHttps(): String {
    val httpString = "http://"
    val httpsString = "https://"
    return when {
        startsWith(httpString) -> {
            replaceFirst(httpString, httpsString, false)
        }
        !startsWith(httpsString) -> {
            "$httpsString${this}"
        }
        else -> {
            this
        }
    }
}

/**
 * Has no zone designator, so server times are read as local time.
 */
private const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"
