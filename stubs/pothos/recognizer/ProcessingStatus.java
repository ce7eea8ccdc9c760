// Stand-in for the pothos recognizer's status codes; the real engine is served by no registry.
package pothos.recognizer;

public enum ProcessingStatus { SRE_NoMatter, SRE_FileOpen, SRE_Other, SRE_IllegalArg, SRE_MemoryAlloc, SRE_NotAvailable }
