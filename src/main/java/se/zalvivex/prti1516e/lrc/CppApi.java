package se.zalvivex.prti1516e.lrc;

/** Marks a federate ambassador whose callbacks go on to a C++ federate through JNI. */
public interface CppApi {
}
