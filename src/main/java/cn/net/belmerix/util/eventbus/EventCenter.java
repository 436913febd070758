package cn.net.belmerix.util.eventbus;

/**
 * Event passed to the onEventComming hooks. The project has no event bus and nothing posts
 * events, so it carries nothing yet.
 */
public class EventCenter {
}
