/*
 * Retry action that a fragment's empty view runs when its reload button is tapped.
 */
package com.quaranor.jobswork.Interface;

public interface EmptyAgainRequestDataInterface {
    void AgainRequest();
}
