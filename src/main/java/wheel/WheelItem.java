package wheel;

public final class WheelItem {
  public String value;
  public int weight;
  public int color;
  public float startAngle;
  public float sweepAngle;

  /**
   * Only value and weight are set here; color and both angles start at 0.
   */
  public WheelItem(String value, int weight) {
    this.value = value;
    this.weight = weight;
  }
}
