/*
 * Pairs a name and a Key with a hit counter and a score that starts at 0.01 and only rises.
 */
package calmelio;

public class ScoredKey
{
	private final String name;
	private final Key key;
	private int count;
	private double score = 0.01;

	public ScoredKey(String name, Key key)
	{
		this.name = name;
		this.key = key;
	}

	public String getName()
	{
		return name;
	}

	public Key getKey()
	{
		return key;
	}

	public int getCount()
	{
		return count;
	}

	public void incrementCount()
	{
		++count;
	}

	public double getScore()
	{
		return score;
	}

	public void updateScore(double score)
	{
		// Keeps the larger value: 0.5 followed by 0.3 leaves 0.5.
		this.score = Math.max(this.score, score);
	}

	@Override
	public int hashCode()
	{
		// Hashing by key alone agrees with equals, which also needs equal keys. Count and score
		// take no part in either.
		return key.hashCode();
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (!(obj instanceof ScoredKey))
		{
			return false;
		}
		return name.equals(((ScoredKey)obj).name) && key.equals(((ScoredKey)obj).key);
	}

	@Override
	public String toString()
	{
		return name+"["+key+"("+count+")]";
	}
}
