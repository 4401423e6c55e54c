package lying.fengfeng.foodrecords;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "lying.fengfeng.foodrecords";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "2.2.10";
  public static final String BACKEND_HOST = "203.0.113.10:8811";
}
