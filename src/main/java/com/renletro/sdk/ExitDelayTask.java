/*
 * Blocks the running thread for two seconds, then ends the process with System.exit(0); an
 * interrupt skips the exit.
 */
package com.renletro.sdk;

class ExitDelayTask implements Runnable {

    final InitCallback host;

    ExitDelayTask(InitCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            System.exit(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
