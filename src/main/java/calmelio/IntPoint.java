/*
 * Mutable pair of integer coordinates, read through getters and set together.
 */
package calmelio;

final class IntPoint {

	int x;
	int y;

	final int getX() {
		return x;
	}

	final int getY() {
		return y;
	}

	final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
