// Stand-in for the Bukkit API, which no registry here serves: only what SpotVip calls.
package org.bukkit.scheduler;

import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	// Runs on the stand-in's main thread, where console lines run too. A tick is 50 ms. An exception in a run is printed and the task goes on.
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		plugin.getServer().scheduler.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				try {
					BukkitRunnable.this.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}
}
