package calmelio;

    /*package*/ class RefreshTask9 implements Runnable {
        final RefreshCallback owner;

        RefreshTask9(RefreshCallback owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Starts a rescan in the owner's directory tree.
            owner.owner.scanner.scan();
        }
    }
