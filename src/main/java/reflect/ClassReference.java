package reflect;

public final class ClassReference implements KClassRef {
  public final Class jClass;

  public ClassReference(Class jClass) {
    Intrinsics.e(jClass, "jClass");
    this.jClass = jClass;
  }

  /**
   * Equal exactly when both wrap the same Class, which keeps this consistent with hashCode from
   * jClass.
   */
  @Override
  public final boolean equals(Object other) {
    return other instanceof ClassReference && Intrinsics.a(this.jClass, ((ClassReference)other).jClass);
  }

  @Override
  public final Class getJClass() {
    return this.jClass;
  }

  @Override
  public final int hashCode() {
    return this.jClass.hashCode();
  }

  @Override
  public final String toString() {
    return this.jClass.toString() + " (Kotlin reflection is not available)";
  }
}
