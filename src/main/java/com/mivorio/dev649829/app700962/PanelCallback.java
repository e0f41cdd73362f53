/*
 * Adds no members to ListenerBase and exists only as a distinct type.
 */
package com.mivorio.dev649829.app700962;

public interface PanelCallback extends ListenerBase {
}
