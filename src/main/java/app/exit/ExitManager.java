/*
 * Keeps one lazily created instance that shows a confirm-exit dialog on the given activity and
 * runs the callback only when the positive button is pressed.
 */
package app.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ExitManager {
    private static ExitManager instance;

    private ExitManager() {
    }

    public static ExitManager getInstance() {
        if (instance == null) {
            instance = new ExitManager();
        }
        return instance;
    }

    // 询问是否退出游戏，确认后回调 exitGame
    public void showExit(Activity activity, final ExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitGame();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
