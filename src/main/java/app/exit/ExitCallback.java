/*
 * Single action run when the player confirms leaving the game in ExitManager's dialog.
 */
package app.exit;

public interface ExitCallback {
    void exitGame();
}
