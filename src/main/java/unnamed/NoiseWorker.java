/*
 * Generates two tiles on one strip in turn, incrementing the scene's progress after each, so every
 * worker adds 2 toward the 4 that NoiseScene waits for.
 */
package unnamed;

final class NoiseWorker implements Runnable {

    private WaveStrip worker;
    private NoiseScene scene;

    NoiseWorker(NoiseScene scene, WaveStrip worker) {
        this.scene = scene;
        this.worker = worker;
    }

    @Override
    public final void run() {
        worker.generateTile();
        scene.progress++;
        worker.generateTile();
        scene.progress++;
    }
}
