/*
 * Turns the alarm broadcasts scheduled by addNotification into status-bar notifications. The
 * message comes from the "message" extra and the id from the intent type. The title is the app
 * name, and tapping the notification opens GoldRush.
 */
package jp.dorrovel.kta.GoldRush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Any failure, such as missing extras or a non-numeric type, is dropped and no
        // notification is shown.
        try {
            // 受け取ったIntentからメッセージを取り出す
            // また、現在時刻を取得しておく
            String message = intent.getExtras().getString("message");
            long when = System.currentTimeMillis();

            // NotificationManagerを取得する
            NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification変数を生成する
            int id = Integer.parseInt(intent.getType());
            // notify with the parsed id replaces a shown notification that has the same id.
            Notification.Builder builder = new Notification.Builder(ctx)
                .setSmallIcon(R.drawable.ic_launcher).setTicker(message).setWhen(when);

            // 通知をユーザーがクリックしたときに起動するIntentを作成する
            PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, GoldRush.class), 0);

            // Nofitication変数に通知時のテキストなどを設定する
            Notification notification = builder.setContentTitle(ctx.getString(R.string.app_name))
                .setContentText(message).setContentIntent(contentIntent).build();

            // Notificationを通知する
            manager.notify(id, notification);
        } catch(Exception e){
        }
    }

}
