package com.renletro.sdk;

class ExitDelayTask implements Runnable {

    final InitCallback host;

    ExitDelayTask(InitCallback host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        try {
            new Thread();
            Thread.sleep(2000);
            System.exit(0);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
}
