// Stands in for Google's data-transport JobInfoSchedulerService: the JobService that runs scheduled uploads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobService

abstract class JobInfoSchedulerService : JobService()
