/*
 * Extends FirebaseMessagingService without overriding anything, so only the base behavior applies.
 */
package com.galnorio.paint.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PSFirebaseMessagingService extends FirebaseMessagingService {
}
