package unnamed;

/**
 * Generates two chunks for one tile and raises the scene's progress counter after each.
 */
final class NoiseWorker implements Runnable {

    private NoiseTile worker;
    private NoiseScene scene;

    NoiseWorker(NoiseScene scene, NoiseTile worker) {
        this.scene = scene;
        this.worker = worker;
    }

    @Override
    public final void run() {
        worker.generateChunk();
        // A plain increment from several threads at once, so two updates can collide.
        scene.progress++;
        worker.generateChunk();
        scene.progress++;
    }
}
