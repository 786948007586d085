/*
 * Wraps android.util.Log so that logging happens only in debug builds and each message carries the
 * caller's source location. Every public overload checks isDebuggable first. It then passes its
 * text through formatMessage, which captures a stack trace and prefixes the file, line and method
 * of the calling frame. Overloads without a tag log under applicationId. The vararg overloads
 * first join their pieces with convert, with no separator.
 */
package com.zalrafen.beniq.utils

import android.util.Log
import com.zalrafen.beniq.BuildConfig

/**
 * Util class for general logging. Includes method, file and line parameters
 * to make debugging easier. Only logs items when
 * the debug flag is set in gradle.build.
 */
object DLog {
    // Log tags should be a max of 23 characters
    private const val LOGGING_TAG_MAX_LENGTH = 23

    /**
     * Keeps at most the first 23 characters of APPLICATION_ID. The tag is rebuilt on every call.
     */
    private val applicationId: String
        get() = BuildConfig.APPLICATION_ID.take(LOGGING_TAG_MAX_LENGTH)

    /**
     * BuildConfig.DEBUG is false in release builds, so every method returns without logging.
     * Because this check comes first, the message's toString() and the stack capture in
     * formatMessage are skipped there too.
     */
    private val isDebuggable: Boolean
        get() = BuildConfig.DEBUG

    @JvmStatic
    fun v(message: Any) {
        if (isDebuggable) {
            Log.v(applicationId, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun v(tag: String, message: Any) {
        if (isDebuggable) {
            Log.v(tag, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun v(message: Any, tr: Throwable) {
        if (isDebuggable) {
            Log.v(applicationId, formatMessage(message.toString()), tr)
        }
    }

    @JvmStatic
    fun v(tag: String, message: Any, tr: Throwable) {
        if (isDebuggable) {
            Log.v(tag, formatMessage(message.toString()), tr)
        }
    }

    @JvmStatic
    fun d(message: Any) {
        if (isDebuggable) {
            Log.d(applicationId, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun d(tag: String, message: Any) {
        if (isDebuggable) {
            Log.d(tag, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun d(message: Any, tr: Throwable) {
        if (isDebuggable) {
            Log.d(applicationId, formatMessage(message.toString()), tr)
        }
    }

    @JvmStatic
    fun d(tag: String, message: Any, tr: Throwable) {
        if (isDebuggable) {
            Log.d(tag, formatMessage(message.toString()), tr)
        }
    }

    @JvmStatic
    fun i(message: Any) {
        if (isDebuggable) {
            Log.i(applicationId, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun i(tag: String, message: Any) {
        if (isDebuggable) {
            Log.i(tag, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun i(message: Any, tr: Throwable) {
        if (isDebuggable) {
            Log.i(applicationId, formatMessage(message.toString()), tr)
        }
    }

    @JvmStatic
    fun i(tag: String, message: Any, tr: Throwable) {
        if (isDebuggable) {
            Log.i(tag, formatMessage(message.toString()), tr)
        }
    }

    @JvmStatic
    fun w(message: Any) {
        if (isDebuggable) {
            Log.w(applicationId, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun w(tag: String, message: Any) {
        if (isDebuggable) {
            Log.w(tag, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun w(message: Any, tr: Throwable) {
        if (isDebuggable) {
            Log.w(applicationId, formatMessage(message.toString()), tr)
        }
    }

    /**
     * Argument order here is tag, throwable, message. A call written as w(tag, message, throwable)
     * instead matches w(tag, message1, vararg messages), which appends the throwable's toString()
     * to the text and logs no stack trace.
     */
    @JvmStatic
    fun w(tag: String, tr: Throwable, message: Any) {
        if (isDebuggable) {
            Log.w(tag, formatMessage(message.toString()), tr)
        }
    }

    @JvmStatic
    fun e(message: Any) {
        if (isDebuggable) {
            Log.e(applicationId, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun e(tag: String, message: Any) {
        if (isDebuggable) {
            Log.e(tag, formatMessage(message.toString()))
        }
    }

    @JvmStatic
    fun e(message: Any, tr: Throwable) {
        if (isDebuggable) {
            Log.e(applicationId, formatMessage(message.toString()), tr)
        }
    }

    /**
     * Same order as the tagged w overload: the throwable comes second. A call written as e(tag,
     * message, throwable) falls through to the vararg form below and logs no stack trace.
     */
    @JvmStatic
    fun e(tag: String, tr: Throwable, message: Any) {
        if (isDebuggable) {
            Log.e(tag, formatMessage(message.toString()), tr)
        }
    }

    /**
     * Bypasses Log and formatMessage entirely, so the trace goes through printStackTrace with no
     * tag and no location prefix.
     */
    @JvmStatic
    fun e(exception: Exception) {
        if (isDebuggable) {
            exception.printStackTrace()
        }
    }

    @JvmStatic
    fun e(tag: String, tr: Throwable, vararg messages: String) {
        if (isDebuggable) {
            Log.e(tag, formatMessage(convert(*messages)), tr)
        }
    }

    /**
     * message1 and the vararg items are joined with no separator, e.g. e("t", "count=", 3, "/", 5)
     * logs "count=3/5" after the location prefix.
     */
    @JvmStatic
    fun e(tag: String, message1: String, vararg messages: Any) {
        if (isDebuggable) {
            Log.e(tag, formatMessage(message1 + convert(*messages)))
        }
    }

    /**
     * The vararg forms are only chosen when no fixed-arity overload fits: d(tag, "text") with a
     * single message resolves to d(tag: String, message: Any) instead.
     */
    @JvmStatic
    fun d(tag: String, vararg messages: String) {
        if (isDebuggable) {
            Log.d(tag, formatMessage(convert(*messages)))
        }
    }

    @JvmStatic
    fun d(tag: String, message1: String, vararg messages: Any) {
        if (isDebuggable) {
            Log.d(tag, formatMessage(message1 + convert(*messages)))
        }
    }

    @JvmStatic
    fun i(tag: String, vararg messages: String) {
        if (isDebuggable) {
            Log.i(tag, formatMessage(convert(*messages)))
        }
    }

    @JvmStatic
    fun i(tag: String, message1: String, vararg messages: Any) {
        if (isDebuggable) {
            Log.i(tag, formatMessage(message1 + convert(*messages)))
        }
    }

    @JvmStatic
    fun w(tag: String, vararg messages: String) {
        if (isDebuggable) {
            Log.w(tag, formatMessage(convert(*messages)))
        }
    }

    @JvmStatic
    fun w(tag: String, message1: String, vararg messages: Any) {
        if (isDebuggable) {
            Log.w(tag, formatMessage(message1 + convert(*messages)))
        }
    }

    /**
     * Provides a logging format with the file, method and line number attached.
     *
     * @param message - message
     * @return formatted message with stack trace
     */
    private fun formatMessage(message: String): String {
        // The parameter is shadowed by a var so that the prefixed text can replace it; when the
        // trace is too short, the message is returned unchanged.
        var message = message

        // Provides a file, method and line number
        val stackTrace = Throwable().stackTrace
        if (stackTrace.size >= 2) {
            message = String.format("[%s:%s] -> %s(): %s", stackTrace[2].fileName,
                    stackTrace[2].lineNumber, stackTrace[2].methodName, message)
        }

        return message
    }

    /**
     * Concatenates the given messages into one string.
     *
     * @param messages
     * - messages to log
     * @return concatenated messages
     */
    private fun convert(vararg messages: String): String {
        // Appends the messages in argument order; an empty vararg yields an empty string.
        val sb = StringBuilder()
        for (message in messages) {
            sb.append(message)
        }
        return sb.toString()
    }

    /**
     * Concatenates the given messages into one string.
     *
     * @param messages
     * - messages to log
     * @return concatenated messages
     */
    private fun convert(vararg messages: Any): String {
        // Each item goes through StringBuilder.append(Any), so it contributes its toString() text,
        // e.g. (3, true) gives "3true".
        val sb = StringBuilder()
        for (message in messages) {
            sb.append(message)
        }
        return sb.toString()
    }
}
