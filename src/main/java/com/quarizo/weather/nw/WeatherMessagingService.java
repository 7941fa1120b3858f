/*
 * Initializes the service provider with this service's context before handing each FCM message to
 * SubscriberService.messageReceived, which reads the repository.
 */
package com.quarizo.weather.nw;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quarizo.weather.repository.ServiceProvider;

public class WeatherMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        ServiceProvider.ensureInit(this);
        SubscriberService.messageReceived(remoteMessage);
    }
}
