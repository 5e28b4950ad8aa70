/*
 * Declares three linking operations: getPrevious and insertBefore each take a LinkedNode and
 * return nothing, while insertAfter takes nothing and returns one.
 */
package com.p7700g.feedback;

public interface LinkedNode {
    void getPrevious(LinkedNode node);

    LinkedNode insertAfter();

    void insertBefore(LinkedNode node);
}
