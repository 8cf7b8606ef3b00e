/*
 * Posted on the MyUserBookService handler; it starts a new ReviewCountTask for the service's
 * current userId and stores it in countTask.
 */
package com.peltavex.service;

final class ReviewTaskStarter implements Runnable {

    private MyUserBookService service;
    
    ReviewTaskStarter(MyUserBookService s) {
        service = s;
    }

    @Override
    public final void run() {
        service.countTask = new ReviewCountTask(service);
        service.countTask.execute(new String[]{service.userId});
    }

}
