/*
 * Wraps a Java Class as a Kotlin class reference without reflection support. Equality and hash
 * code come only from the wrapped Class, so two wrappers of the same class are equal, and member
 * lookup throws KotlinReflectionNotSupportedError.
 */
package reflect;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ClassBasedDeclarationContainer {
  public final Class jClass;

  public ClassReference(Class jClass) {
    // Throws at construction when jClass is null, so the other methods can dereference it
    // directly.
    Intrinsics.checkNotNullParameter(jClass, "jClass");
    this.jClass = jClass;
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof ClassReference && Intrinsics.areEqual(this.jClass, ((ClassReference)other).jClass);
  }

  @Override
  public final Class getJClass() {
    return this.jClass;
  }

  // Members need kotlin-reflect, which is not on the class path.
  @Override
  public final Collection getMembers() {
    throw new KotlinReflectionNotSupportedError();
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
