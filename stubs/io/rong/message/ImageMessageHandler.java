// Stand-in for RongCloud IMLib 2.x io.rong.message.ImageMessageHandler: prepares image messages (thumbnail) before sending.
package io.rong.message;

/**
 * This handler is empty, so nothing is prepared before sending, unlike the library's handler.
 */
public class ImageMessageHandler {
}
