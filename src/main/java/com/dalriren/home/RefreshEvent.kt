package com.dalriren.home

/**
 * Posted on the default EventBus when the stored devices change; HistoryFragment reloads on it.
 */
class RefreshEvent
