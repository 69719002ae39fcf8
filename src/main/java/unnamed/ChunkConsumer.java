/*
 * Takes byte arrays through consume, which returns an int, and reports readiness through isReady.
 */
package unnamed;

public interface ChunkConsumer {
    boolean isReady();

    int consume(byte[] data);
}
