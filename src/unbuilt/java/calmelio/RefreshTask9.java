package calmelio;

    /*package*/ class RefreshTask9 implements Runnable {
        final RefreshCallback owner;

        RefreshTask9(RefreshCallback owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Triggers the animator of the owner's owner.
            owner.owner.animator.trigger();
        }
    }
