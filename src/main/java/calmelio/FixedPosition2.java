/*
 * A text Position whose offset is fixed at construction and so does not follow edits to the
 * document.
 */
package calmelio;

import javax.swing.text.Position;

final class FixedPosition2 implements Position {

 private final int offset;

 public FixedPosition2(int offset) {
  this.offset = offset;
 }

 @Override
 public int getOffset() {
  return offset;
 }

}
