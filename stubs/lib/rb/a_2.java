// Stand-in for media3's extractor BinarySearchSeeker.SeekTimestampConverter under the shrinker's name rb.a_2:
// g() is timeUsToTargetTime.
package rb;

public interface a_2 {
    long g(long timeUs);
}
