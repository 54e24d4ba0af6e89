/*
 * Advances every flake's animation frame; it reads the list without the scene's lock and discards
 * any exception, so a failure only skips that tick.
 */
package unnamed;

import java.util.TimerTask;

final class SnowTask extends TimerTask {

    private SnowScene scene;

    SnowTask(SnowScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        try {
            for (int i = 0; i < scene.flakes.size(); i++) {
                ((Snowflake) scene.flakes.get(i)).nextFrame();
            }
        } catch (Exception e) {
        }
    }
}
