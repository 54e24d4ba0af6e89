/*
 * Starts the program. The constructor attaches an appending file handler to the shared logger and
 * opens it to every level. main then computes the countdown target in epoch milliseconds and
 * passes it to a new Game's start. By default the target is midnight at the start of January 1 of
 * the year set below. A first argument of "delay" or "longdelay" replaces it with a time a fixed
 * number of milliseconds from now, and any other argument is ignored.
 */
package org.velneren.newyear;

import java.io.File;
import java.util.Calendar;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import unnamed.Game;

public class Main {
    
    public static final Logger LOG = Logger.getLogger("org.velneren.newyear");

    /**
     * Sets up logging to a file.
     */
    public Main() {
        try {
            // A failure in logging setup is only printed, so the program still runs, just without
            // the file log.
            try {
                File logfile = new File("jdoe.log");
                if (!logfile.exists()) {
                    logfile.createNewFile();
                }
                // The true flag appends, so output from earlier runs is kept.
                FileHandler fh = new FileHandler("jdoe.log", true);
                fh.setFormatter(new SimpleFormatter());
                LOG.addHandler(fh);
                LOG.setLevel(Level.ALL);
            } catch ( Exception e) {
                e.printStackTrace();
            }
            LOG.finest("If you had some trouble with this app, "
                    + "send this log to JDoe");
        } catch (Exception ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * @param args "delay" or "longdelay" to count down from now instead of to the new year
     */
    public static void main(String[] args) {
        try {
            new Main();

            Calendar cal = Calendar.getInstance();
            cal.set(2012, 0, 1, 0, 0, 0);
            long newYearDate = cal.getTimeInMillis();
            if (args.length > 0) {
                if (args[0].equals("delay")) {
                    newYearDate = System.currentTimeMillis() + 140000;
                } else if (args[0].equals("longdelay")) {
                    newYearDate = System.currentTimeMillis() + 100000;
                }
            }
            Game game = new Game();
            game.start(newYearDate);
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
    }
}
