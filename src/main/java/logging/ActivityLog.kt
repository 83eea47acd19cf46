package logging

/** The same log as yw.ActivityLog (its users construct it with a tag string). */
typealias ActivityLog = yw.ActivityLog
