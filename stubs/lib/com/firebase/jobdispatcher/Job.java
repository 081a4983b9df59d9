// Stand-in for Firebase JobDispatcher's Job and Job.Builder: an immutable job description (service, tag, recurring,
// trigger, replaceCurrent). Leaves out constraints, lifetime, retry strategy and extras.
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {
    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean recurring;
    private final JobTrigger trigger;
    private final boolean replaceCurrent;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        recurring = b.recurring;
        trigger = b.trigger;
        replaceCurrent = b.replaceCurrent;
    }

    @Override
    public String getService() {
        return service.getName();
    }

    public Class<? extends JobService> getServiceClass() {
        return service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        /**
         * Left unset, the trigger stays null here, where the library's builder starts from
         * Trigger.NOW.
         */
        private JobTrigger trigger;
        private boolean replaceCurrent;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        /** Throws IllegalStateException when the service or tag is missing. */
        public Job build() {
            // The library's build() runs its validator instead and throws
            // ValidationEnforcer.ValidationException, checking more than these fields.
            if (service == null) throw new IllegalStateException("Job needs a service");
            if (tag == null || tag.isEmpty()) throw new IllegalStateException("Job needs a tag");
            return new Job(this);
        }
    }
}
