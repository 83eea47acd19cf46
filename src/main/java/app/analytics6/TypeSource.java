package app.analytics6;

public interface TypeSource {
    WidgetsAnalyticsParams getSource();
}
