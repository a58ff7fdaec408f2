/*
 * Normalizes whichever menu is passed to onUpdate, which need not be its owner.
 */
package calmelio;

class ReloadHandler2 extends AbstractCommandHandler {
		final MenuDefinition owner;

		ReloadHandler2(MenuDefinition owner) {
		  super();
		  this.owner = owner;
		}

		@Override
		public void onUpdate(MenuDefinition menu) {
			menu.normalize();
		}
	}
