/*
 * Diffs two strings with SequenceDiffer, adding up the lengths of the changed ranges on each side
 * through the onBounds callback. isSimilar compares the sum of the two changed fractions with a
 * threshold. The counters are instance fields reset on each call, so one instance must not serve
 * two checks at once.
 */
package calmelio;

/**
 * Uses a simple heuristic to determine similarity of two strings.
 */
public final class SimilarityChecker implements IgnoreRules, BoundsCallback {

	/**
	 * Each fraction stays within 0 to 1 when ranges don't overlap, so their sum is at most 2.
	 */
	private static final double SIMILARITY_THRESHOLD = 1.6;

	private final TextSequencePair diffEngine;

	private int leftChanged;
	private int rightChanged;

	public SimilarityChecker() {
		diffEngine = new TextSequencePair();
	}

	@Override
	public void onBounds(int fromA, int toA, int fromB, int toB) {
		// Bounds are inclusive; for example, 3..5 counts 3 characters.
		leftChanged += toA - fromA + 1;
		rightChanged += toB - fromB + 1;
	}

	@Override
	public boolean isSimilar(String a, String b, CancellableAction monitor) throws ProcessingException {
		diffEngine.setSequences(a, b, monitor);
		leftChanged = 0;
		rightChanged = 0;
		new SequenceDiffer(diffEngine, this, Integer.MAX_VALUE).diff();
		// For example, with both strings 10 long and 9 and 8 characters changed, 0.9 + 0.8 = 1.7,
		// which reaches 1.6 and gives true.
		return leftChanged / (double) a.length() + rightChanged / (double) b.length() >= SIMILARITY_THRESHOLD;
	}
}
