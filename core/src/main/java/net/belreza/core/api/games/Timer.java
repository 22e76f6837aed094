package net.belreza.core.api.games;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Counts down by one on each run. While the time is above 0 execute() runs; at 0 the task is
 * cancelled and end() runs, so Timer(6) executes at 5 down to 1 and then ends.
 */
public abstract class Timer extends BukkitRunnable {

    private int time;

    public Timer(int time) {
        this.time = time;
    }

    @Override
    public void run() {
        if (--time > 0) {
            execute();
        } else {
            cancel();
            end();
        }
    }

    public int getTime() {
        return time;
    }

    public abstract void execute();

    public abstract void end();

}
