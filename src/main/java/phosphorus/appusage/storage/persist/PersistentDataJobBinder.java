/*
 * Sets the usage repository on a PersistentDataJob from outside the job by writing straight into
 * its usageRepository field. That field must therefore be visible to this package.
 */
package phosphorus.appusage.storage.persist;

import phosphorus.appusage.storage.usage.UsageStatsRepository;

/**
 * Assigns the job's one injected field; calling it again overwrites the field.
 */
public final class PersistentDataJobBinder {
    public static void setUsageRepository(PersistentDataJob $this, UsageStatsRepository usageStatsRepository) {
        $this.usageRepository = usageStatsRepository;
    }
}
