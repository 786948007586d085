/*
 * Gives the details presenter the message the details screen was opened with.
 */
package com.zalrafen.beniq.main.inbox

import com.zalrafen.beniq.api.swagger.Message
import com.zalrafen.beniq.session.BaseSessionViewController

interface InboxDetailsViewController : BaseSessionViewController {
    val message: Message
}
