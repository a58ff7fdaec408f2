/*
 * Thread that sleeps in 100-second steps with no end, and finishes only when it is interrupted.
 */
package calmelio;

class SleepLoopThread extends java.lang.Thread {
   final ModalDialog window;

   SleepLoopThread(ModalDialog window) {
      super();
      this.window = window;
   }

   @Override
   public void run() {
      try {
         while(true) {
            java.lang.Thread.sleep(100000L);
         }
      } catch (java.lang.InterruptedException e) {
         return;
      }
   }
}
